/*
 * Shows chat messages as rows with an avatar, the message text, a shortened name, a status label,
 * a clock stamp and a points line, and passes the message of a tapped avatar to clickListener.
 * Data arrives only through loadChatData, which swaps the whole list and redraws all rows, and
 * binding then reads that list by position. Colouring of the message and badge views is handed to
 * changeColor along with the message's statu and id.
 */
package com.aldevel.test.ui.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.aldevel.test.data.model.ChatModelItem
import com.aldevel.test.databinding.ChatItemBinding
import com.aldevel.test.util.changeColor
import com.aldevel.test.util.loadStringChat
import com.aldevel.test.util.makePlaceHolder

import java.text.SimpleDateFormat
import java.util.Date

class ChatAdapter(var clickListener: (ChatModelItem) -> Unit = {}) : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {
    private var messageList: List<ChatModelItem> = mutableListOf()

    class ChatViewHolder(val binding: ChatItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChatViewHolder(
            ChatItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) =
        holder.binding.run {
            val model = messageList[position]
            profileImage.loadStringChat(
                url = model.profilResmi,
                placeHolder = holder.binding.root.context.makePlaceHolder()
            )
            userMessage.text = model.chatMessages
            // Names longer than 15 characters are cut to their first 14 plus an ellipsis, so a
            // 20-character name shows 14 characters and "...", while a name of exactly 15 stays
            // whole.
            if(model.name.length>15){
                nameTextChat.text = model.name.substring(0,14) + "..."
            }
            else{
                nameTextChat.text = model.name
            }
            // Only the avatar triggers clickListener, not the whole row.
            profileImage.setOnClickListener {
                clickListener.invoke(model)
            }
            // Any other status value shows no status.
            when( model.userStatu){
                "yeniuye"->{
                    userStateText.text = "Animeson"
                }
                "premium"->{
                    userStateText.text = "Premium"
                }
                "premiumPlus"->{
                    userStateText.text = "Premium Plus \uD83D\uDC8E"
                }
                else->{
                    userStateText.text = ""
                }
            }
            // The stamp is the device clock at bind time, and no field of the model is read for
            // it, so it changes whenever the row is rebound.
            val date = Date()
            // "HH" is the 24-hour clock, so 14:05 and 02:05 read apart.
            val sdf = SimpleDateFormat("dd/M/yyyy HH:mm:ss")
            saat.text = sdf.format(date)
            // The points line shows "Puan" followed by statu as it is, so a statu of 120 reads
            // "Puan 120".
            levelText.text = "Puan ${model.statu}"
            userMessage.changeColor(rutbe,levelText,model.statu,holder.itemView.context,model.id)
        }


    override fun getItemCount(): Int {
        return messageList.size
    }

    fun loadChatData(items: List<ChatModelItem>) {
        this.messageList = items
        notifyDataSetChanged()
    }
}
